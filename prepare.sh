#!/bin/bash
# Runs at generate-sources: copies src/main/java, less the files pom.xml's build.excluded names, into
# target/main-src; unpacks the AARs (classes into target/classes); links all resources with
# Debian's aapt into target/resources.ap_ with R sources; writes Robolectric's test_config.properties.
set -e
t=target; rm -rf $t/main-src $t/aar $t/generated-sources/r
mkdir -p $t/main-src $t/aar $t/classes $t/generated-sources/r
cp -r src/main/java/. $t/main-src/
set -f; for x in $1; do set +f; (cd $t/main-src && rm -f $x); set -f; done; set +f
S=(); P=()
for f in $t/aars/*.aar; do
  n=$(basename $f .aar); d=$t/aar/$n; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  # Kotlin finds a library's top-level functions (core-ktx's View.isVisible ...) through its .kotlin_module.
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true; }
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
    find $d/res -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S $d/res); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
P+=(com.garsatix.lib_common)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}") -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solvirel.ldz
P
