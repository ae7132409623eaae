#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and makes R and the resource table with Debian's aapt.
# Argument: the build folder (the pom's build.dir).
set -e
cd "$(dirname "$0")/.."
out=$1
rm -rf "$out/aar" "$out/generated-sources/r" "$out/assets"
mkdir -p "$out/aar" "$out/classes/com/android/tools" "$out/generated-sources/r" "$out/assets"
res=(-S src/main/res)
pkgs=
for a in "$out"/aars/*.aar; do
    d=$out/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$out/assets/"
find "$out/webjar" -name echarts.min.js -exec cp {} "$out/assets/" \;
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A "$out/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --extra-packages "${pkgs#:}" -F "$out/resources.ap_"
abs=$(cd "$out" && pwd)
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$abs/assets
android_resource_apk=$abs/resources.ap_
android_custom_package=org.callalio.SlaapLekker
PROPS
