#!/bin/bash
# Run by Maven before compiling (pom.xml): unpacks the AARs that dependency:copy-dependencies put in
# target/aars and target/test-aars, puts their classes on the class paths, links the app's and the
# libraries' resources with Debian's aapt into R classes and target/resources.ap_, and tells
# Robolectric where the resources, assets and manifest are.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r target/classes target/test-classes/com/android/tools
res=()
packages=()
for aar in target/aars/*.aar target/test-aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue # a test AAR that the app itself uses too
    unzip -qo "$aar" -d "$dir"
    classes=target/classes
    case $aar in target/test-aars/*) classes=target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ "$classes" = target/classes ]; then
        # aapt 1 knows no <id name="…"/> tag
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        # androidx.cardview's R stands in src/main/java with its own ids (res/values/public.xml)
        [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$base/target/resources.ap_
android_merged_assets=$base/src/main/assets
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.selrino.jarimawa3i9abbook
PROPERTIES
