#!/bin/bash
# 1) unpack each AAR copied by maven-dependency-plugin into target/aar/<name>/
# 2) generate R.java (app package + every AAR's package + the other R packages the
#    code imports, same ids) and a binary resource APK (resources.ap_) with Debian's aapt.
# 3) copy the sources for kotlinc (all but the kotlin/ copy of Kotlin's stdlib and the copy of Gson's
#    TypeToken) to target/kotlin-src
# usage: aapt.sh <basedir> <build dir>
set -euo pipefail
base=$1; build=$2
aars=$build/aar
gen=$build/generated-sources/r
mkdir -p "$gen" "$aars"
for f in "$build"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d="$aars/$n"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    if [ -d "$d/res" ]; then
      # aapt(1) vs aapt2-era AAR resources:
      #  - <id name="x"/> shorthand            -> <item type="id" name="x"/>
      #  - format="..." on android: attrs in declare-styleable ("already defined") -> dropped
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      #  - forward references "@id/x" in library layouts -> "@+id/x"
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
done
args=(-S "$base/src/main/res")
pkgs=(com.hyphenate.easeui com.bclc.picture butterknife com.callanix.utils com.dueeeke.videoplayer com.wang.avi androidx.navigation.ui)
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
echo "aapt: $(( ${#args[@]} / 2 )) res dirs"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" -F "$build/resources.ap_"
rm -rf "$build/kotlin-src"; mkdir -p "$build/kotlin-src"
(cd "$base/src/main/java" && find . \( -name '*.kt' -o -name '*.java' \) ! -path './kotlin/*' ! -path './com/google/gson/reflect/*' -print0 | xargs -0 cp --parents -t "$build/kotlin-src/")
