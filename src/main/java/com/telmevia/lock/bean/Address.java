/*
 * Holds a list of address records, each a flat set of string and int fields with paired getters
 * and setters and no checks on any value. Both the wrapper and its nested record type implement
 * Serializable, so the whole list can go through Java serialization as long as the list
 * implementation set here is serializable too.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

public class Address implements Serializable{

    /**
     * Null until setResultList is called; the setter keeps the caller's list reference, so later
     * changes to that list show through here.
     */
    private List<ResultListEntity> resultList;

    public void setResultList(List<ResultListEntity> resultList) {
        this.resultList = resultList;
    }

    public List<ResultListEntity> getResultList() {
        return resultList;
    }

    @Override
    public String toString() {
        // Prints resultList through List.toString, which calls each entry's toString;
        // ResultListEntity has none of its own, so entries show only as class name and hash code.
        return "Address{" +
                "resultList=" + resultList +
                '}';
    }

    public static class ResultListEntity implements Serializable{

        /**
         * Unset ints stay 0 and unset strings stay null; no setter checks its value.
         */
        private int id;
        /**
         * Kept as a String, not a boolean, so whatever text is set comes back unchanged.
         */
        private String isActivation;
        private String postalcode;
        private String phone;
        private String area;
        private String name;
        private String street;
        private String detailedAddress;

        public void setId(int id) {
            this.id = id;
        }

        public void setIsActivation(String isActivation) {
            this.isActivation = isActivation;
        }

        public void setPostalcode(String postalcode) {
            this.postalcode = postalcode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public int getId() {
            return id;
        }

        public String getIsActivation() {
            return isActivation;
        }

        public String getPostalcode() {
            return postalcode;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public String getStreet() {
            return street;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }
    }
}
