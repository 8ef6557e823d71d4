#!/usr/bin/env bash
# Build step run by Maven (generate-sources), given the build folder:
# unpacks the AARs (their classes into the class path, androidx.test:monitor into the test class path),
# compiles the app's and the libraries' resources together with Debian's aapt into R.java and a resource apk
# that Robolectric reads through test_config.properties, and builds stubs/native/*.c into shared libraries.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aar=$out/aar
mkdir -p "$aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/native"

for f in "$out"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$aar/$n
  dest=$out/classes
  [[ $n == monitor-* ]] && dest=$out/test-classes
  [ -f "$dest/.aar-$n" ] && continue
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  # aapt rejects the aapt2 form <id name="x"/>
  [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # exit 11: a jar that holds nothing but META-INF
    [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  touch "$dest/.aar-$n"
done

res=(-S "$root/src/main/res")
pkgs=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # androidx.cardview's R is src/main/java/androidx/cardview/R.java, its ids pinned in res/values/public.xml
    [ "$p" != androidx.cardview ] && pkgs+=("$p")
  fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.bravabex.photo.maskapp
PROPS

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$root"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/native/lib$(basename "$c" .c).so" "$c"
done
