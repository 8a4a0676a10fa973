#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), from the project base directory.
#  1. unpack every AAR that maven-dependency-plugin copied to target/aar-files/{main,all}
#  2. unzip each AAR's classes.jar and libs/*.jar into target/classes (main AARs)
#     or target/test-classes (test-only AARs)
#  3. aapt: link src/main/res + each main AAR's res/ against Debian's framework-res.apk into
#     target/resources.ap_, and write R.java for the app and (--extra-packages) each library with resources
#  4. write com/android/tools/test_config.properties (Robolectric's build-system API)
set -euo pipefail
B=$PWD
T=$B/target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
GEN=$T/generated-sources/r
command -v aapt >/dev/null && [ -f "$FW" ] ||
  { echo "android-prep: needs Debian's aapt and $FW (see .ci/run)" >&2; exit 1; }

unz() { # unz ZIP DIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

trap 'rm -rf "$T/aar-files"' EXIT
rm -rf "$T/aar" "$GEN" "$T/classes" "$T/test-classes"
mkdir -p "$GEN" "$T/classes" "$T/test-classes"
res_args=() ; pkgs=()
for aar in "$T"/aar-files/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$T/aar/$name
  unz "$aar" "$d"
  out=$T/test-classes; [ -e "$T/aar-files/main/$name.aar" ] && out=$T/classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
  rm -rf "$out/META-INF"
  [ "$out" = "$T/classes" ] || continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=() ; [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$B/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOP
