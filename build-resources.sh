#!/usr/bin/env bash
# Run by Maven (generate-sources): unzips the AARs that target/aar holds, makes R.java and the
# resource table with Debian's aapt, puts the AARs' classes into target/classes and tells
# Robolectric where the resources are. Argument: the framework-res.apk to compile against.
set -e
t=target
mkdir -p $t/aars $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=''; pkgs=''
for a in $t/aar/*.aar; do
  d=$t/aars/$(basename $a .aar)
  [ -d $d ] || unzip -q -o $a -d $d
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs="$pkgs${pkgs:+:}$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do if [ -f $j ]; then unzip -q -o $j -d $t/classes -x 'META-INF/*'; fi; done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -I "$1" \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages $pkgs
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=sands9.shoppinglist_free\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
