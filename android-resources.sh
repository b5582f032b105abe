#!/usr/bin/env bash
# Run by the build after Maven has copied the AARs to target/aar: puts each AAR's classes beside the
# app's, and has Debian's aapt compile the app's resources with the AARs' into target/app.ap_ and
# write the libraries' R classes. The app's own R.java stays as it is (res/values/public.xml pins it).
set -eu
cd "$(dirname "$0")"
res=() pkgs=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ \
    -J target/generated-sources/r --custom-package "${pkgs[0]}" --extra-packages "$extra"
