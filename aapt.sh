#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Does, for a plain `mvn test`:
#   1. unzips every AAR that maven-dependency-plugin copied to $AARS/all (classes.jar, libs/, res/, manifest)
#   2. puts the classes of the main-scope AARs ($AARS/main) into target/classes and those of
#      the test-only AARs (androidx.test:monitor, espresso-idling-resource) into target/test-classes;
#      Jetify.java moves the support library names in them to AndroidX
#   3. runs Debian's aapt (1) on src/main/res + every AAR's res/ against Android 10's framework-res.apk:
#      R.java for the app, for each AAR package and for the extra app packages -> $RGEN,
#      and the binary resources -> $OUT/resources.ap_ (used by Robolectric via test_config.properties)
# usage: aapt.sh BASEDIR AARS RGEN OUT CLASSES TESTCLASSES
set -euo pipefail

BASE=$1 AARS=$2 RGEN=$3 OUT=$4 CLASSES=$5 TESTCLASSES=$6
APP_PKG=com.cydavio.oneps
EXTRA_APP_PKGS="com.cydavio.oneps.app:com.cydavio.oneps.user:com.cydavio.oneps.welcome:com.cydavio.oneps.uappad:com.cydavio.oneps.utils:com.cydavio.oneps.webpage:com.bravenix.commercialization"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

# --- tools ---------------------------------------------------------------------------------
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "aapt.sh: installing aapt + android-framework-res with apt-get" >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >&2 \
      || { apt-get update -q >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >&2; }
  else
    echo "aapt.sh: needs Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
    exit 1
  fi
fi
unz() { # unz ZIP DEST: extract all of ZIP into DEST (unzip if there, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# --- up to date? -----------------------------------------------------------------------------
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && [ -f "$CLASSES/.aar-classes" ] && [ -f "$TESTCLASSES/.aar-classes" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$AARS/all" "$BASE/pom.xml" "$0" "$BASE/Jetify.java" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "aapt.sh: up to date"
  exit 0
fi

# --- 1+2. unzip AARs, classes onto the class paths -----------------------------------------------
mkdir -p "$CLASSES" "$TESTCLASSES" "$AARS/x"
for aar in "$AARS"/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$AARS/x/$name
  rm -rf "$d"; mkdir -p "$d"
  unz "$aar" "$d"
  # AAPT2-only syntax that aapt 1 rejects, rewritten in the unpacked copy:
  #  <id name="x"/> (lifecycle 2.3+, savedstate 1.1+) -> <item type="id" name="x"/>
  #  <attr format=".." name="android:x"/> inside a styleable (constraintlayout 2.x) -> no format
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    #  forward "@id/x" references in layouts (material 1.3+ time picker) -> "@+id/x"
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  if [ -f "$AARS/main/$name.aar" ]; then dest=$CLASSES; else dest=$TESTCLASSES; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unz "$jar" "$dest"; fi
  done
done
# AARs built on the support library (SmartRefreshLayout 2.x) get the AndroidX class names, as Jetifier gives them
java "$BASE/Jetify.java" "$CLASSES" "$TESTCLASSES"
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TESTCLASSES/META-INF/MANIFEST.MF"
touch "$CLASSES/.aar-classes" "$TESTCLASSES/.aar-classes"

# --- 3. aapt ----------------------------------------------------------------------------------
args=(-S "$RES")
pkgs=$EXTRA_APP_PKGS
for aar in "$AARS"/main/*.aar; do
  d=$AARS/x/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # R.txt lists every R field the AAR's classes may use (its own resources AND its dependencies'):
  # an AAR without res/ (activity, customview, ...) still needs its R class; an empty R.txt means none
  if [ -n "$pkg" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; }; then pkgs="$pkgs:$pkg"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
done
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")

rm -rf "$RGEN"; mkdir -p "$RGEN" "$OUT"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" \
  -J "$RGEN" --custom-package "$APP_PKG" --extra-packages "$pkgs" \
  -F "$OUT/resources.ap_"
touch "$STAMP"
echo "aapt.sh: R for $APP_PKG + $(echo "$pkgs" | tr ':' '\n' | wc -l) extra packages, $((${#args[@]} / 2)) res dirs -> $OUT/resources.ap_"
