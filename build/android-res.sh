#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies (classes into
# target/classes, resources beside), pins every resource to the id that R.java gives it
# (build/stable_ids.py), links all resources with Debian's aapt2 into target/resources.ap_,
# generates the R classes of the AAR packages and Robolectric's test_config.properties.
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)}
T=target
rm -rf $T/aar $T/gen-res $T/flat $T/generated-sources/aapt
mkdir -p $T/aar $T/flat $T/classes/com/android/tools $T/generated-sources/aapt $T/gen-res/values
overlays=()
pkgs=()
for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar/$n
    unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    for j in "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qq -o "$j" -d $T/classes -x 'META-INF/*'; fi
    done
    # framework-res.apk is API 29: folders for API 30 and later can't be linked against it
    rm -rf "$d"/res/*-v3[0-9]
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        "$AAPT2" compile --dir "$d/res" -o $T/flat/$n.zip
        overlays+=(-R $T/flat/$n.zip)
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
python3 build/stable_ids.py $T/stable-ids.txt $T/gen-res/values/ids.xml src/main/res $T/aar/*/res
"$AAPT2" compile --dir $T/gen-res -o $T/flat/ids.zip
"$AAPT2" compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT2" link -o $T/resources.ap_ -I "$FW" --manifest src/main/AndroidManifest.xml -A src/main/assets \
    --auto-add-overlay --no-version-vectors --stable-ids $T/stable-ids.txt \
    --java $T/generated-sources/aapt ${extra:+--extra-packages $extra} \
    $T/flat/ids.zip "${overlays[@]}" -R $T/flat/app.zip
# The app's R (and the helper library's) are the source files, not aapt's
rm -rf $T/generated-sources/aapt/com/video/oneshort $T/generated-sources/aapt/com/demo/hjj/library
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.video.oneshort
PROPS
