#!/bin/sh
# Run by `mvn` (generate-sources): fetches React Native 0.57.8 and the React packages from npm,
# puts every AAR's classes on the class path, builds R and the resource APK with aapt, and writes
# the Robolectric config.
set -e
T=target
mkdir -p $T/npm $T/classes $T/gen $T/test-classes/com/android/tools
PACKAGES="react-native@0.57.8 react-native-i18n@2.0.15 react-native-linear-gradient@2.5.4
react-native-fetch-blob@0.10.8 react-native-picker@4.3.7 react-native-fast-image@5.4.0
react-native-getui@1.1.24 react-native-image-picker@0.28.1 react-native-device-info@2.3.2
react-native-config@0.11.7 react-native-code-push@5.6.0 react-native-fs@2.13.3
react-native-zip-archive@3.0.2 react-native-splash-screen@3.2.0"
for p in $PACKAGES; do
  name=${p%@*}
  if [ ! -d $T/npm/$name ]; then
    (cd $T/npm && npm pack --silent "$p" > /dev/null)
    mkdir -p $T/npm/$name && tar xzf $T/npm/$name-${p#*@}.tgz -C $T/npm/$name
  fi
done
mkdir -p $T/npm-src
for j in $T/npm/*/package/android/src/main/java $T/npm/*/package/android/app/src/main/java; do cp -r $j/. $T/npm-src/; done
# the app gives layout/launch_screen itself, so the splash package's alias of it goes
rm -f $T/npm/react-native-splash-screen/package/android/src/main/res/values/refs.xml
cp $T/npm/react-native/package/android/com/facebook/react/react-native/0.57.8/react-native-0.57.8.aar $T/aar/
unzip -qo $T/npm/react-native-getui/package/android/libs/GetuiSDK4.3.0.0.jar -d $T/classes

RES="-S src/main/res"
PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar/$(basename $aar .aar)
  rm -rf $d && mkdir -p $d && unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -f $d/R.txt ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    [ -d $d/res ] && RES="$RES -S $d/res"
  fi
done
for m in $T/npm/*/package/android/src/main/AndroidManifest.xml; do
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $m)"
  r=$(dirname $m)/res
  [ -d $r ] && RES="$RES -S $r"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" -J $T/gen -F $T/res.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/res.apk
android_custom_package=com.quadelor
CONF
