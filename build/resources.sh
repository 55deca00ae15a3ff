#!/bin/bash
# Merges the app's manifest with the libraries' ones (AGP's manifest merger), then makes R and the resource apk
# with Debian's aapt, and writes the test_config.properties that Robolectric reads.
set -e
ROOT=$1; T=$2; CP=$3; PKG=$4
AAR=$ROOT/libs/target/aar
mkdir -p "$T/merged" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"
LIBS=$(ls -d "$AAR"/*/AndroidManifest.xml | paste -sd:)
java -cp "$CP" com.android.manifmerger.Merger --main "$ROOT/src/main/AndroidManifest.xml" --libs "$LIBS" \
  --placeholder applicationId=$PKG --remove-tools-declarations --out "$T/merged/AndroidManifest.xml" >/dev/null
RES=""
for d in "$AAR"/*/res; do RES="$RES -S $d"; done
EXTRA=com.google.android.exoplayer2.ui:androidx.constraintlayout.widget:androidx.core:com.google.maps.android:com.google.android.gms.base:com.google.android.gms.common:com.google.android.gms.maps:androidx.media:androidx.fragment:androidx.savedstate:androidx.lifecycle.viewmodel:androidx.lifecycle.runtime
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages $EXTRA -M "$T/merged/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" -A "$ROOT/src/main/assets" $RES -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$T/merged/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
