#!/usr/bin/env bash
# aar-fix.sh: run before `mvn` (idempotent, fast when nothing is missing).
# 1. installs build-support/aar-handler (core extension named in .mvn/extensions.xml: type aar -> A-V.jar on the class path)
# 2. resolves the project; every AAR-only artifact that Maven then misses as A-V.jar is fetched as .aar and
#    its classes.jar (+ libs/*.jar merged) is written beside it as A-V.jar, recorded as locally installed.
set -euo pipefail
cd "$(dirname "$0")/.."
REPO=${MAVEN_LOCAL_REPO:-$HOME/.m2/repository}
MVN=(mvn -B -ntp "$@")
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT; mkdir -p "$work/.mvn"   # .mvn: no extension in the helper build
if [ ! -f "$REPO/com/meldano/build/aar-handler/1.0/aar-handler-1.0.jar" ]; then
  cp -r build-support/aar-handler "$work/h"; mkdir -p "$work/h/.mvn"
  (cd "$work/h" && "${MVN[@]}" -q install)
fi
to_jar() {   # g:a:jar:v whose .aar is in the local repo -> its classes as a-v.jar beside it
  IFS=: read -r g a _ v <<< "$1"
  d=$REPO/${g//.//}/$a/$v; aar=$d/$a-$v.aar; jar=$d/$a-$v.jar; x=$work/x
  rm -rf "$x"; mkdir -p "$x/c"; unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$x" 2>/dev/null || true
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$x/c" -x "META-INF/MANIFEST.MF" 2>/dev/null || true; done
  (cd "$x/c" && jar cf "$jar" .)   # an AAR without classes gives an (almost) empty jar
  rm -f "$jar.lastUpdated"; echo "$a-$v.jar>=" >> "$d/_remote.repositories"
  echo "aar-fix: $g:$a:$v -> $(basename "$jar")"
}
# artifacts whose jar on Maven Central holds only .java sources (their classes are in the .aar)
for gav in no.nordicsemi.android:ble:jar:2.7.5; do IFS=: read -r g a _ v <<< "$gav"; j=$REPO/${g//.//}/$a/$v/$a-$v.jar
  if [ ! -f "$j" ] || ! unzip -l "$j" | grep -q '\.class$'; then
    (cd "$work" && "${MVN[@]}" -q dependency:get -Dartifact="$g:$a:$v:aar" -Dtransitive=false)
    to_jar "$gav"
  fi
done
for round in 1 2 3 4 5 6; do
  if "${MVN[@]}" dependency:resolve -DincludeScope=test > "$work/out.txt" 2>&1; then echo "aar-fix: all resolved (round $round)"; exit 0; fi
  missing=$(grep -E 'could not be resolved|Could not find artifact|Failure to find' "$work/out.txt" \
            | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[A-Za-z0-9_.-]+' | grep -v "^$(grep -m1 -o '<groupId>[^<]*' pom.xml | cut -d'>' -f2):" | sort -u || true)
  if [ -z "$missing" ]; then grep -E 'ERROR' "$work/out.txt" | head -20; exit 1; fi
  { echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
    for gav in $missing; do IFS=: read -r g a _ v <<< "$gav"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo '</dependencies></project>'; } > "$work/pom.xml"
  (cd "$work" && "${MVN[@]}" -q dependency:resolve) || { echo "aar-fix: cannot fetch these as .aar: $missing"; exit 1; }
  for gav in $missing; do to_jar "$gav"; done
done
echo "aar-fix: still unresolved after 6 rounds"; grep ERROR "$work/out.txt" | head; exit 1
