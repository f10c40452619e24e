#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1: every classes.jar and libs/*.jar into the
# classes folder $2, and each AAR's AndroidManifest.xml and res/ into $3/<name>/, mended so that Debian's
# aapt (v1, API 29 framework) takes them. Fails when an AAR asks for a compile SDK above 35.
set -euo pipefail
aars=$1 classes=$2 out=$3
mkdir -p "$classes" "$out"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  [ -e "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*.jar' 'AndroidManifest.xml' 'res/*' 'META-INF/com/android/build/gradle/aar-metadata.properties' 2>/dev/null || true
  meta="$dir/META-INF/com/android/build/gradle/aar-metadata.properties"
  if [ -f "$meta" ]; then
    sdk=$(sed -n 's/^minCompileSdk=//p' "$meta")
    if [ -n "$sdk" ] && [ "$sdk" -gt 35 ]; then echo "$name needs compile SDK $sdk" >&2; exit 1; fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
  done
  rm -rf "$dir/classes.jar" "$dir/libs"
  if [ -d "$dir/res" ]; then
    # layouts of API 31+ stay (Glance's widget containers; plain attributes only)
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' ! -name 'layout-v*' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's# android:lStar="[^"]*"##g' {} +
  fi
  touch "$dir/.done"
done
