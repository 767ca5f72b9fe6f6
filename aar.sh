#!/bin/bash
# Puts the AARs in target/classes, then links R and target/res.apk.
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
cd target
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || { S="$S -S $d/res"; P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-); }
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk
javac -d classes $(find gen -name '*.java')
