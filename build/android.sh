#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies, puts their classes on the class paths and runs Debian's
# aapt over the app's and the libraries' resources: R for every package, and the resources apk
# that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
# Called by maven-antrun-plugin in the initialize phase: android.sh BASEDIR TARGET FRAMEWORK_RES
set -euo pipefail
base=$1 target=$2 framework=$3
libs=$target/libs
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
for archive in "$libs"/archives/*; do
    name=$(basename "${archive%.*}")
    dir=$libs/$name
    [ -d "$dir" ] || unzip -qo "$archive" -d "$dir"
    # androidx.* archives come with Robolectric: test classes only
    case $name in androidx.*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    case $name in androidx.*) continue ;; esac
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
