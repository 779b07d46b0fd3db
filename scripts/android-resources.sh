#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes, or target/test-classes for test-only ones), and has
# Debian's aapt make R (for the app and each library) and the resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=()
for scope in main test; do
    for aar in "$target"/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
        out="$target/aar/$name"
        if [ ! -e "$out/.unpacked" ]; then
            rm -rf "$out" && mkdir -p "$out" && unzip -qo "$aar" -d "$out"
            classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
            for jar in "$out/classes.jar" "$out"/libs/*.jar; do
                [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
            done
            touch "$out/.unpacked"
        fi
        if [ "$scope" = main ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            res_args+=(-S "$out/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.rentavo.imgvdodownloader
PROPS
