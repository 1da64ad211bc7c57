#!/bin/bash
# Prepares what Maven compiles, run by maven-antrun-plugin in generate-sources:
#  1. target/src-built: src/main/java less the files listed in not-built.txt (links, one a file);
#  2. the AARs that copy-dependencies left in target/aar: their classes.jar (and libs/*.jar) unzipped
#     into target/classes, their res/ made readable for aapt 1;
#  3. aapt: R.java for the app and each AAR package (target/generated-sources/r) and target/resources.ap_;
#  4. com/android/tools/test_config.properties, by which Robolectric finds those resources.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
mkdir -p "$T/classes" "$T/generated-sources/r"

# 1. the source tree that is built
rm -rf "$T/src-built"; mkdir -p "$T/src-built"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | LC_ALL=C sort) > "$T/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^src/main/java/||' not-built.txt | LC_ALL=C sort -u > "$T/not-built.sorted"
LC_ALL=C comm -23 "$T/all-sources.txt" "$T/not-built.sorted" > "$T/built-sources.txt"
while read -r f; do
  d=$(dirname "$f"); mkdir -p "$T/src-built/$d"; ln -s "$ROOT/src/main/java/$f" "$T/src-built/$f"
done < "$T/built-sources.txt"
echo "prepare: $(wc -l < "$T/built-sources.txt") source files built, $(wc -l < "$T/not-built.sorted") not yet"

# 2. the AARs
RES_ARGS=(); PKGS=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); x="$T/aar-x/$name"
  if [ ! -d "$x" ]; then
    mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    if [ -d "$x/res" ]; then
      # aapt 1 does not know the <id name="x"/> tag of newer AARs
      find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ ! -e "$T/classes/.aar-$name" ]; then
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'
      # Kotlin finds top-level functions (viewModelScope, lifecycleScope, ...) through the module files
      [ -e "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
    done
    touch "$T/classes/.aar-$name"
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    RES_ARGS+=(-S "$x/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

# 3. aapt, when the resources changed
STAMP="$T/resources.ap_"
if [ ! -e "$STAMP" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml "$T/aar" -newer "$STAMP" -print -quit)" ]; then
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  EXTRA=$(IFS=:; echo "${PKGS[*]}")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" -F "$STAMP"
fi

# 4. Robolectric's resource configuration
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$STAMP
android_custom_package=vn.ca.hope.candidate
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
PROPS
