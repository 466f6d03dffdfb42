#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it in generate-sources), in place of the Android
# Gradle plugin: unpacks the AARs' classes onto the class path, links src/main/res with Debian's aapt
# (aapt1, against the API 29 framework) together with the AARs' resources, makes R for the app and
# for every library package, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes"

# Unpacks one AAR (once per build folder) and its classes into the given class folder.
unpack() {
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    case "$name" in
      pagerslidingtabstrip-*|library-2.4.1.1)   # built on android.support: convert to androidx
        java -cp "$target/jetifier/*" "$base/scripts/Jetify.java" "$aar" "$dir.jetified.aar"
        aar=$dir.jetified.aar ;;
    esac
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt1 takes neither <id name=...> nor a format on a framework attribute
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
      declare_ids "$dir/res" "$dir/res/values/zz_declared_ids.xml"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes" -x 'module-info.class' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*'
    done
    touch "$dir/.done"
  fi
}

# aapt1 refuses "@id/x" before "@+id/x": declare every id that a layout or menu creates.
declare_ids() {
  mkdir -p "$(dirname "$2")"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" 2>/dev/null || true; } | sed 's/@+id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
    echo '</resources>'; } > "$2"
}

main_aars=$(tr ':' '\n' < "$target/aars-main.txt" | grep -v '^$' || true)
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' '\n' < "$target/aars-test.txt" | grep -v '^$'); do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$target/test-classes"
done

# Link the resources: the app's own first (the first -S wins), then each library's, nearest first.
res_args=(-S "$base/src/main/res")
declare_ids "$base/src/main/res" "$target/app-ids/values/ids.xml"
res_args+=(-S "$target/app-ids")
packages=()
for aar in $main_aars; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'pe.selriza' | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r" "$target/generated-sources/r-libs"
mkdir -p "$target/generated-sources/r" "$target/generated-sources/r-libs"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r-libs" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# The app's R goes where Kotlin reads it too; the libraries' R only to javac.
mkdir -p "$target/generated-sources/r/pe/selriza"
mv "$target/generated-sources/r-libs/pe/selriza/R.java" "$target/generated-sources/r/pe/selriza/R.java"

# The sources Kotlin compiles (its own files) and reads (the Java ones): src/main/java and stubs/java,
# less the Kotlin files that the compiler's <exclude> entries in pom.xml keep out of the build.
kotlin=$target/kotlin-sources
rm -rf "$kotlin"
excludes=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' "$base/pom.xml")
for root in "$base/src/main/java" "$base/stubs/java"; do
  (cd "$root" && find . -name '*.kt' -o -name '*.java' | sed 's|^\./||') | while read -r file; do
    for pattern in $excludes; do [[ $file == *.kt && $file == $pattern ]] && continue 2; done
    mkdir -p "$kotlin/$(dirname "$file")"
    ln -s "$root/$file" "$kotlin/$file"
  done
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=pe.selriza
EOF
