#!/bin/bash
# Android build steps that Maven has no plugin for (run at generate-sources, from the project root):
# unpack the AARs onto the class path, build R and the resource APK with Debian's aapt, and copy the
# sources that are in the build (all of src/main/java less build/excluded-sources.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/android/r $T/generated-sources/r

# 1. AARs: classes onto the class path, resources into an aapt-readable copy
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [[ ! -f $dir.done || $aar -nt $dir.done ]]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d $T/classes || true
    for jar in "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -q -o "$jar" -d $T/classes || true; done
    if [[ -d $dir/res ]]; then
      rm -rf "$dir"/res/*-v3[1-9]* "$dir"/res/*-v[4-9][0-9]*
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
      { grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$dir/res" 2>/dev/null || true; } | while IFS= read -r m; do
        k=$(sed -E 's#<macro name="([^"]+)">.*#\1#' <<<"$m"); v=$(sed -E 's#.*">([^<]*)</macro>#\1#' <<<"$m")
        grep -rl "@macro/$k\b" "$dir/res" | xargs -r sed -i "s#@macro/$k\"#$v\"#g; s#@macro/$k<#$v<#g" || true
      done
      find "$dir/res" -name '*.xml' -exec sed -i '/<macro name=/d' {} +
    fi
    touch "$dir.done"
  fi
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
done

# 2. R and the resource APK
rm -f $T/android/resources.ap_
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [[ -d src/main/assets ]] && echo "-A src/main/assets" ) -I $FW -J $T/android/r -F $T/android/resources.ap_ 2>&1 | grep -v '^\s*$' || true
[[ -f $T/android/resources.ap_ ]] || { echo "aapt failed"; exit 1; }
mkdir -p $T/generated-sources/r/com/fc/helper
sed 's/public static final class/public static class/' $T/android/r/com/fc/helper/R.java > $T/generated-sources/r/com/fc/helper/R.java
kinds=$(grep -oE 'public static final class [a-z_]+' $T/android/r/com/fc/helper/R.java | awk '{print $5}')
for manifest in $T/aar/*/AndroidManifest.xml; do
  pkg=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
  [[ -z $pkg || $pkg == com.fc.helper ]] && continue
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [[ -f $out ]] && continue
  mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends com.fc.helper.R.$k {}"; done
    echo "}"; } > "$out"
done

# 3. Sources in the build
rm -rf $T/generated-sources/app; mkdir -p $T/generated-sources/app
cp -a src/main/java/. $T/generated-sources/app/
if [[ -f build/excluded-sources.txt ]]; then
  { grep -vE '^\s*(#|$)' build/excluded-sources.txt || true; } | while read -r p; do rm -rf $T/generated-sources/app/$p; done
fi
