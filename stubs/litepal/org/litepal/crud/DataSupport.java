package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for LitePal's DataSupport over the device's SQLite (Connector's database): one table
 * a class, named after its simple name, with an integer primary key "id" (ids go from 1; a table
 * emptied by deleteAll starts again from 1) and a column per non-static, non-transient field of a
 * primitive, boxed or String type declared in the class and its superclasses below this one,
 * named as the field. A declared "id" field maps to the id column. Tables are created on first
 * use and gain a column when their class gains a field.
 */
public class DataSupport {

    private static final Set<Class<?>> sChecked = new HashSet<>();
    private static SQLiteDatabase sCheckedDb;

    private transient long baseObjId;

    /** Inserts this object, or updates its row when it already has an id. */
    public synchronized boolean save() {
        // An SQLite error from update or a reflection failure throws out of save() here, whereas
        // LitePal's save() catches any exception and returns false.
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues cv = new ContentValues();
            for (Field f : fields(getClass())) {
                put(cv, f.getName(), f.get(this));
            }
            long id = baseObjId > 0 ? baseObjId : declaredId(this);
            String name = quoted(getClass());
            if (id > 0 && db.update(name, cv, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                setId(this, id);
                return true;
            }
            if (id > 0) {
                cv.put("id", id);
            }
            long row = db.insert(name, null, cv);
            if (row == -1) {
                return false;
            }
            setId(this, row);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, null);
    }

    /** Updates the row with the given id from values keyed by field name; returns rows changed. */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(quoted(modelClass), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** conditions: a where clause with "?" placeholders, then its values; none deletes every row. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return table(modelClass).delete(quoted(modelClass), where, args);
    }

    private static synchronized <T> List<T> query(Class<T> modelClass, String where,
                                                  String[] args, String limit) {
        List<T> result = new ArrayList<>();
        Cursor c = table(modelClass).query(quoted(modelClass), null, where, args, null, null,
                "id", limit);
        try {
            List<Field> fields = fields(modelClass);
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                T obj = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(obj, read(c, i, f.getType()));
                    }
                }
                setId(obj, c.getLong(c.getColumnIndex("id")));
                result.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return result;
    }

    /** Opens the database and makes sure the class's table has a column for each field. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db != sCheckedDb) {
            sChecked.clear();
            sCheckedDb = db;
        }
        // Any model class gets its table on first use, and columns are only ever added, whereas
        // LitePal builds tables from the mapping list and version in litepal.xml.
        if (sChecked.add(modelClass)) {
            String name = quoted(modelClass);
            // Unlike LitePal, which declares id autoincrement, this plain INTEGER PRIMARY KEY lets
            // SQLite hand freed ids out again.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY)");
            Set<String> columns = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndex("name")));
            }
            c.close();
            for (Field f : fields(modelClass)) {
                if (!columns.contains(f.getName())) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " "
                            + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static String quoted(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    /** The stored fields, the declared "id" field left out (it is the id column). */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equals("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                if (!Modifier.isStatic(f.getModifiers()) && "INTEGER".equals(sqlType(f.getType()))) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static long declaredId(Object obj) throws IllegalAccessException {
        Field f = idField(obj.getClass());
        Object v = f == null ? null : f.get(obj);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private static void setId(Object obj, long id) throws IllegalAccessException {
        ((DataSupport) obj).baseObjId = id;
        Field f = idField(obj.getClass());
        if (f != null) {
            f.set(obj, read(id, f.getType()));
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class
                || t == boolean.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        // Any other type, java.util.Date included, gets no column and is never stored, whereas
        // LitePal also stores Date fields.
        return null;
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof Boolean) {
            cv.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Number) {
            if (v instanceof Float || v instanceof Double) {
                cv.put(key, ((Number) v).doubleValue());
            } else {
                cv.put(key, ((Number) v).longValue());
            }
        } else {
            cv.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        return read(c.getLong(i), t);
    }

    private static Object read(long v, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return (int) v;
        }
        if (t == short.class || t == Short.class) {
            return (short) v;
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) v;
        }
        if (t == boolean.class || t == Boolean.class) {
            return v != 0;
        }
        return v;
    }
}
