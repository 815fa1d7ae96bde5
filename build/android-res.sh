#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (Maven puts no AAR on a class path), puts their classes
# beside the app's, and has Debian's aapt make R and the resources .ap_ that Robolectric loads.
# Usage: build/android-res.sh <basedir> <target>
set -euo pipefail
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r
rm -rf "$target/generated-sources/butterknife"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); pkgs=()
for f in "$target"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$aars/$n
  [ -d "$d" ] || { mkdir -p "$d"; (cd "$d" && jar xf "$f"); }
  out=$target/classes; case "$n" in androidx.test.*) out=$target/test-classes ;; esac
  mkdir -p "$out"
  if [ -f "$d/classes.jar" ] && [ ! -f "$out/.aar-$n" ]; then
    (cd "$out" && jar xf "$d/classes.jar" && rm -rf META-INF && touch ".aar-$n")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dortatra.artschool.mobile
PROPS
