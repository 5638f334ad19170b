#!/usr/bin/env bash
# collect-sources.sh LIST OUT: mirrors the parts of src/main/java named in LIST into OUT as symlinks.
# LIST lines: "path" (a folder or file under src/main/java) is in the build; "-path" takes a folder,
# file or glob back out; "#" starts a comment. Files named A.N.kt / A.N.java (a second piece of class A)
# stay out unless a line names the file itself.
set -euo pipefail
LIST=$1; OUT=$2; BASE=$(cd "$(dirname "$0")/.." && pwd); SRC=$BASE/src/main/java
rm -rf "$OUT"; mkdir -p "$OUT"
inc=(); exc=(); files=()
while read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs); [ -z "$line" ] && continue
  if [[ $line == -* ]]; then exc+=("${line#-}"); elif [ -f "$SRC/$line" ]; then files+=("$line"); else inc+=("$line"); fi
done < "$LIST"
{
  for p in "${inc[@]}"; do (cd "$SRC" && find "$p" -type f \( -name '*.kt' -o -name '*.java' \) ! -regex '.*\.[0-9]+\.\(kt\|java\)$'); done
  for p in "${files[@]}"; do echo "$p"; done
} | sort -u | while read -r f; do
  for e in "${exc[@]}"; do [[ $f == $e || $f == $e/* ]] && continue 2; done
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
echo "collect-sources: $(find "$OUT" -type l | wc -l) files of src/main/java in the build"

# Tests: a test file is in the build when the main folder of its package (or one below it) is in the build (more than its R), or when
# src/main/java has no such folder (tests of the app as a whole).
TOUT=${3:-}
[ -n "$TOUT" ] || exit 0
rm -rf "$TOUT"; mkdir -p "$TOUT"
for root in "$BASE/src/test/kotlin" "$BASE/src/test/java"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's#^\./##' | while read -r f; do
    d=$(dirname "$f")
    if [ ! -d "$SRC/$d" ] || [ -n "$(find "$OUT/$d" -type l ! -name R.java ! -name BuildConfig.java 2>/dev/null | head -1)" ]; then mkdir -p "$TOUT/$d"; ln -s "$root/$f" "$TOUT/$f"; fi
  done
done
echo "collect-sources: $(find "$TOUT" -type l | wc -l) test files in the build"
