#!/bin/bash
# Unpacks each AAR in $1/aars: classes.jar into $1/classes, res/ and AndroidManifest.xml into $1/aar/<name>/.
# Rewrites the two values-XML forms that Debian's aapt (v1) rejects.
set -e
T=$1
rm -rf "$T/aar" "$T/classes"
mkdir -p "$T/aar" "$T/classes"
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d="$T/aar/$n"
  mkdir -p "$d"
  unzip -qo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"; rm "$d/classes.jar"; fi
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  fi
done
