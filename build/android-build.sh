#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes in target/classes, and makes R and the resource package
# (target/resources.ap_, which Robolectric loads) with Debian's aapt.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
t=target
res=$t/aar-res
rm -rf "$t/aar" "$res"
mkdir -p "$t/classes" "$t/generated-sources/r" "$res"

for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    unzip -qo "$jar" -d "$t/classes"
  done
  [ -d "$dir/res" ] || continue
  for sub in "$dir"/res/*/; do
    kind=$(basename "$sub")
    mkdir -p "$res/$kind"
    for file in "$sub"*; do
      case "$kind" in
        # each AAR's values files under their own names, so they don't collide
        values*) cp "$file" "$res/$kind/${name}_$(basename "$file")" ;;
        *) cp "$file" "$res/$kind/" ;;
      esac
    done
  done
done

# Debian's aapt reads no <id name="x"/> and knows no android:lStar (its framework-res is API 29).
find "$res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$res" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages androidx.activity:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.startup:androidx.swiperefreshlayout \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# androidx.core reads the lStar index that the dropped attribute had.
core_r=$t/generated-sources/r/androidx/core/R.java
index=$(grep -o 'ColorStateListItem_lStar = [0-9]*' "$core_r" | grep -o '[0-9]*$')
sed -i "s/\(public static \(final \)\?int ColorStateListItem_lStar = \)/public static final int ColorStateListItem_android_lStar = $index;\n        \1/" "$core_r"
