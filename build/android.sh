#!/usr/bin/env bash
# Makes the AARs usable and generates R: unpacks each AAR that maven-dependency-plugin copied
# into target/aar, puts its classes on the class path (target/classes), and runs Debian's aapt
# over the app's resources and the AARs' resources. Also tells Robolectric where the packaged
# resources are (test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-classes" "$target/aar-unpacked" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools" "$base/src/main/assets"

res_args=()
packages=()
for aar in "$target"/aar/*/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-unpacked/$name"
  if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    if [ -f "$out/classes.jar" ]; then unzip -qq -o "$out/classes.jar" -d "$target/aar-classes" -x "META-INF/*" >/dev/null 2>&1 || true; fi
    for jar in "$out"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/aar-classes" -x 'META-INF/*'; done
    # aapt1 does not take <id name="x"/>.
    if [ -d "$out/res" ]; then
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n1)")
  fi
done

# The AARs' classes go on the class path through target/classes.
cp -a "$target/aar-classes/." "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -A "$base/src/main/assets" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
