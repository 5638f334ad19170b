#!/usr/bin/env bash
# Android build step for a plain Maven project (run by exec-maven-plugin in generate-sources).
# Usage: android-prep.sh <target-dir> <extra R packages, colon-separated>
# Needs: <target>/android-classpath.txt (dependency:build-classpath), Debian's aapt and android-framework-res.
set -euo pipefail
T=$(cd "$1" && pwd); EXTRA=${2:-}
BASE=$(cd "$(dirname "$0")/.." && pwd)
AARS=$T/aars; GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# 1. res/ and AndroidManifest.xml of every AAR on the resolved class path (A-V.jar with A-V.aar beside it)
mkdir -p "$AARS"
tr ':' '\n' < "$T/android-classpath.txt" | while read -r f; do
  aar=${f%.jar}.aar; [ -f "$aar" ] || continue
  dest=$AARS/$(basename "${f%.jar}")
  [ -d "$dest" ] && [ "$dest" -nt "$aar" ] || { rm -rf "$dest"; unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$dest" 2>/dev/null || mkdir -p "$dest"
    # aapt2-only syntax that Debian's aapt (v1) rejects: <id name="x"/>  ->  <item type="id" name="x"/>
    find "$dest" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +;
    # aapt (v1) wants an id declared before a layout names it: "@id/x" -> "@+id/x" in AAR layouts
    find "$dest" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +; }
done

# an AAR no longer on the class path (another version now) leaves the build
for d in "$AARS"/*/; do [ -d "$d" ] || continue; n=$(basename "$d")
  tr ':' '\n' < "$T/android-classpath.txt" | grep "/$n.jar$" >/dev/null || rm -rf "$d"; done

# 2. aapt: app res first (it wins), then every AAR's res; one R per app package and per AAR package
resargs=(-S "$BASE/src/main/res")
pkgs=$EXTRA
for d in "$AARS"/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && resargs+=(-S "${d}res")
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
# Debian's framework-res.apk is API 29: an AAR line that names a newer android: attribute (android:lStar,
# android:clipToOutline ...) is deleted, and so is a file under a -v30+ qualifier that names one; then aapt
# runs again (what was dropped is absent at run time).
for try in $(seq 1 30); do
  if aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M "$BASE/src/main/AndroidManifest.xml" "${resargs[@]}" -I "$FRAMEWORK" \
      -J "$GEN" -F "$T/resources.ap_" --extra-packages "$pkgs" --output-text-symbols "$T" 2> "$T/aapt.err"; then break; fi
  bad=$(grep -E "^$AARS/.*:[0-9]+: error: .*android:" "$T/aapt.err" | sed -E 's/^([^:]+):([0-9]+):.*/\1 \2/' | sort -u -k1,1 -k2,2nr || true)
  for a in $(sed -n -E 's/.*unable to find attribute android:([A-Za-z0-9_]+).*/\1/p' "$T/aapt.err" | sort -u); do
    echo "android-prep: dropping <attr name=\"android:$a\"/> from AAR styleables"; bad="$bad x"
    grep -rlE "<attr name=\"android:$a\"[[:space:]]*/>" "$AARS" | xargs -r sed -i -E "/<attr name=\"android:$a\"[[:space:]]*\/>/d"
  done
  if [ -z "$bad" ] || [ "$try" = 30 ]; then cat "$T/aapt.err" >&2; exit 1; fi
  echo "$bad" | while read -r f l; do
    [ -f "$f" ] && [ -n "$l" ] || continue
    if [[ $(basename "$(dirname "$f")") =~ -v(3[0-9]|[4-9][0-9]) ]]; then echo "android-prep: dropping file ${f#$AARS/}"; rm -f "$f"
    else echo "android-prep: dropping line$(sed -n "${l}p" "$f" | tr -s ' ') from ${f#$AARS/}"; sed -i "${l}d" "$f"; fi
  done
done

# anim stands at type 2 in res/values/public.xml (aapt wants attr first): swap types 1 and 2 back
python3 "$(dirname "$0")/arsc-swap.py" 1 2 "$T/resources.ap_" "$T/R.txt" "$GEN"

# 3. each AAR's own R class: only the names its R.txt lists, with the ids aapt gave them (see aar-r.py)
python3 "$(dirname "$0")/aar-r.py" "$T/R.txt" "$AARS" "$GEN"

# 4. where Robolectric (binary resources mode) finds the resource apk and the manifest
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*<manifest[^>]* package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
EOF
echo "android-prep: $(ls "$AARS" | wc -l) AARs, $(echo "$pkgs" | tr ':' '\n' | wc -l) R packages"
