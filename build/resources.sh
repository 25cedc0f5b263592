#!/usr/bin/env bash
# Run by Maven (generate-sources). The libraries come as aar files (copied to target/aar/main and
# target/aar/test): their classes.jar is unpacked into target/classes (test ones into
# target/test-classes); every res/ is compiled with aapt2 and linked with the app's into
# target/app.apk, which also writes R for the app and each library into target/generated-sources/r.
# Robolectric finds the apk through com/android/tools/test_config.properties on the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar/x" "$t/res-flat" "$t/generated-sources/r"
links=()
pkgs=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/classes
    if [[ $aar == */test/* ]]; then
        [ -e "$t/aar/main/$name.aar" ] && continue
        out=$t/test-classes
    fi
    dir=$t/aar/x/$name
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
        fi
        touch "$dir/.done"
    fi
    if [ -f "$t/res-flat/$name.zip" ]; then
        links+=(-R "$t/res-flat/$name.zip")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -f "$t/res-flat/app.zip"
if [ -d src/main/res ]; then
    aapt2 compile --dir src/main/res -o "$t/res-flat/app.zip"
    links+=(-R "$t/res-flat/app.zip")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/r-new"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I "$fw" --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" "${assets[@]}" \
    --java "$t/r-new" --extra-packages "$extra" -o "$t/app.apk"
# Keep unchanged R files as they are, so that the compiler sees nothing new.
(cd "$t/r-new" && find . -name R.java) | while read -r f; do
    cmp -s "$t/r-new/$f" "$t/generated-sources/r/$f" || { mkdir -p "$(dirname "$t/generated-sources/r/$f")"; cp "$t/r-new/$f" "$t/generated-sources/r/$f"; }
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/app.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.cyroza.nextgenerationlauncher
END
