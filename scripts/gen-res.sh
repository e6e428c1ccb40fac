#!/usr/bin/env bash
# Makes R.java (for the app and for each support library that has resources) and the packed
# resource file that Robolectric reads, with Debian's aapt, and writes Robolectric's
# test_config.properties. Called by the Maven build in generate-sources: gen-res.sh BUILD_DIR
set -euo pipefail
out=$(mkdir -p "$1" && cd "$1" && pwd)
top=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools"
# the support library's classes go on the class path, its res/ to aapt
res_args=(-S "$top/src/main/res")
pkgs=()
rm -rf "$out/aars"
for f in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$f" .aar)"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
done
for aar in "$out"/aars/*/; do
  [ -f "$aar/classes.jar" ] && (cd "$out/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ])
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && (cd "$out/classes" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]); done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors ${extra:+--extra-packages "$extra"} \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  -J "$gen" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.drarerix.emoticon.love.screen
PROPS
