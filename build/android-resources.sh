#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml, exec-maven-plugin): puts the AARs' classes on the class
# paths and runs aapt over the manifest, src/main/res, every AAR's res and src/main/assets, making
# the R sources (target/generated-sources/r) and target/resources.ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_EXTRA_PACKAGES="com.Lorbenix.PhotoEditor360.tool:com.Lorbenix.PhotoEditor360.QueenAds.Moon:com.Lorbenix.PhotoEditor360Pre:com.dalrezo.richads:ly.img.android:zalrolia.notifies"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# unpack one AAR (once) and copy its classes into the given class folder
unpack() {
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 cannot read some aapt2-era XML: rewrite the unpacked copy
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g'
      find "$dir/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
  done
  echo "$dir"
}

RES_ARGS=()
EXTRA=$APP_EXTRA_PACKAGES
main_aars=$(tr ':' '\n' < "$T/aars.txt" | grep '\.aar$' || true)
for aar in $main_aars; do
  dir=$(unpack "$aar" "$T/classes")
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && EXTRA="$EXTRA:$pkg"
  fi
done
for aar in $(tr ':' '\n' < "$T/test-aars.txt" | grep '\.aar$' || true); do
  echo "$main_aars" | grep -qxF "$aar" || unpack "$aar" "$T/test-classes" > /dev/null
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
