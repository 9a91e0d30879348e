#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) as: sh android-res.sh ${project.build.directory}
# Reads target/aars.txt (dependency:list of every AAR, transitive ones too, with scope and file),
# unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
# and compiles app + AAR resources with aapt into R.java (app and AAR packages) and target/resources.ap_.
set -eu
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "android-res.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1
fi
rm -rf "$T/kotlin-src"                          # copied anew by maven-resources: no file of a folder now excluded stays
X=$T/aar-unpacked; R=$T/generated-sources/r; STAMP=$T/android-res.stamp
KEY=$(grep ':aar:' "$T/aars.txt" | md5sum)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$KEY" ] && [ -z "$(find src/main/AndroidManifest.xml \
      src/main/res "$0" $( [ -d src/main/assets ] && echo src/main/assets ) -newer "$STAMP" | head -n1)" ]; then
  echo "android-res.sh: up to date"; exit 0      # keep R.java and its timestamps: javac has nothing to do
fi
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" != "$KEY" ]; then  # other AARs: drop the old ones' classes
  rm -rf "$T/classes" "$T/test-classes" "$T/kotlin-ic" "$T/maven-status"
fi
rm -rf "$X" "$R"; mkdir -p "$X" "$R" "$T/classes" "$T/test-classes"
RES=""; PKGS=""
# lines look like "   g:a:aar:v:scope:/root/.m2/.../a-v.aar", in dependency-tree order
for e in $(grep -o '[^ ]*:aar:[^ ]*' "$T/aars.txt"); do
  aar=${e##*:}; scope=$(echo "$e" | awk -F: '{print $(NF-1)}')
  d=$X/$(echo "$e" | cut -d: -f1,2 | tr : _)
  unzip -qo "$aar" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ "$scope" = test ] && continue               # test AARs: classes only
  [ "$scope" = provided ] && continue           # the old support library: classes only
  if [ -d "$d/res" ]; then
    # aapt 1 rejects a format on a framework attr inside declare-styleable (aapt2 ignores it)
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then                    # the AAR's code uses its own R class
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
# -S order is priority: the app first, then the AARs in dependency-tree order.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I $FW -J "$R" --extra-packages "com.belnevia.widget:com.module.basis:com.ixsalio.zzxx:com.netease.nim.chatroom.demo:com.taltevan.runcore:cn.leancloud.chatkit${PKGS}" -F "$T/resources.ap_"
rm -rf "$T/maven-status"                       # new ids: every javac pass (the processors' bindings too) runs anew
echo "$KEY" > "$STAMP"
