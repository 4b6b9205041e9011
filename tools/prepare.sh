#!/usr/bin/env bash
# Build step run by pom.xml before compiling: fetches the Android libraries of tools/deps.txt
# (AARs that Maven cannot put on a class path), unpacks their classes into target/classes
# (target/test-classes for "test" ones), and links the resources with Debian's aapt: the
# libraries' R classes and target/garsanix.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/deps
mkdir -p $T target/classes target/test-classes
if [ ! $T/fetched -nt tools/deps.txt ]; then
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>deps</groupId><artifactId>deps</artifactId><version>1</version><dependencies>'
    while read -r g a v type scope; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$type</type><scope>${scope:-compile}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done < tools/deps.txt
    echo '</dependencies></project>'
  } > $T/pom.xml
  mvn -q -B -f $T/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
    -Dmdep.useSubDirectoryPerScope=true -DoutputDirectory=.
  touch $T/fetched
  rm -f $T/unpacked
fi

# Unzips a jar into $2, appending its service files to the ones already there.
unjar() {
  local s svc
  svc=$(unzip -Z1 "$1" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true)
  unzip -qo "$1" ${svc:+-x 'META-INF/services/*'} -d "$2" || [ $? = 11 ]
  for s in $svc; do
    mkdir -p "$2/META-INF/services"; unzip -p "$1" "$s" >> "$2/$s"; echo >> "$2/$s"
  done
}
if [ ! -f $T/unpacked ]; then
  rm -rf $T/aar $T/res; mkdir -p $T/aar $T/res; : > $T/packages
  for scope in compile test; do
    out=target/classes; [ $scope = test ] && out=target/test-classes
    for f in $T/$scope/*; do
      n=$(basename "$f")
      if [[ $n == *.jar ]]; then unjar "$f" $out; continue; fi
      unzip -qo "$f" -d $T/aar/$n
      [ -f $T/aar/$n/classes.jar ] && unjar $T/aar/$n/classes.jar $out
      if [ -d $T/aar/$n/res ] && [ -s $T/aar/$n/R.txt ]; then
        cp -r $T/aar/$n/res $T/res/$n && rm -rf $T/res/$n/values-v31
        find $T/res/$n -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
          -e '/name="android:lStar"/d' {} +
        sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1 >> $T/packages
      fi
    done
  done
  touch $T/unpacked
fi

# The resources are linked again on every build.
res=(); for d in $T/res/*; do res+=(-S "$d"); done
rm -rf target/gen; mkdir -p target/gen
# framework-res.apk is of API 29: its aapt reads a copy of the manifest without later attributes.
sed '/dataExtractionRules/d' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen --extra-packages "$(paste -sd: $T/packages)" \
  -F target/garsanix.ap_
# The app's R.java is committed with fixed ids (pinned by res/values/public.xml).
rm target/gen/com/garsanix/companion/R.java
javac -nowarn -d target/classes $(find target/gen -name R.java)
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/garsanix.ap_\nandroid_custom_package=com.garsanix.companion\n' \
  > target/test-classes/com/android/tools/test_config.properties
