#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Args: <basedir> <build dir> <app package>
# 1. unzips each AAR's classes.jar (+ libs/*.jar) into the build's classes (main AARs) or test-classes (test-only AARs)
# 2. runs Debian's aapt (v1) over the app's res and every AAR's res: R.java for the app, each library package and
#    the foreign R packages that the code names, and the .ap_ that Robolectric loads
# 3. writes test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE="$1"; BUILD="$2"; APP_PKG="$3"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
# R packages that the code imports although no AAR here ships them; aapt writes them from the merged resources
FOREIGN_PKGS="com.ironsource.sdk.mediation com.unity3d.ads com.applovin.mediation.adapters.google"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS="$BUILD/aars"; TEST_AARS="$BUILD/test-aars"
GEN="$BUILD/generated-sources/r"; OUT="$BUILD/robolectric"
rm -rf "$GEN" "$OUT" "$AARS" "$TEST_AARS"; mkdir -p "$GEN" "$OUT" "$AARS" "$TEST_AARS" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

# unzip the AARs that maven-dependency-plugin:copy-dependencies put in aar-files/{main,test}
for a in "$BUILD"/aar-files/main/*.aar; do unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$AARS/$(basename "$a" .aar)" 2>/dev/null || true; done
for a in "$BUILD"/aar-files/test/*.aar; do unzip -qo "$a" 'classes.jar' 'libs/*' -d "$TEST_AARS/$(basename "$a" .aar)" 2>/dev/null || true; done

# make library XML digestible for aapt v1 (AARs are built with aapt2):
#  - <id name="x"/> shorthand -> <item type="id" name="x"/>
#  - <attr format=".." name="android:foo"/> in a declare-styleable -> drop the format
#  - "@id/x" that points forward to a later "@+id/x" in the same file -> "@+id/x"
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
find "$AARS" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# 1. library classes: javac and surefire both see the classes folder; test-only AARs (androidx.test:monitor,
#    which Robolectric needs at run time) go to test-classes so they stay off the main compile path
for d in "$AARS"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$BUILD/classes"; done
done
for d in "$TEST_AARS"/*/; do
  [ -d "$AARS/$(basename "$d")" ] && continue
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$BUILD/test-classes"; done
done
rm -f "$BUILD/classes/META-INF/MANIFEST.MF" "$BUILD/test-classes/META-INF/MANIFEST.MF"

# 2. resources: the app's res first (it wins), then each library's res as an overlay
RES_ARGS=(); [ -d "$BASE/src/main/res" ] && RES_ARGS=(-S "$BASE/src/main/res")
PKGS=($FOREIGN_PKGS)
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

# 3. Robolectric's build-system config: 4.18.1 reads exactly these three keys
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(du -h "$OUT/resources.ap_" | cut -f1) resources.ap_"
