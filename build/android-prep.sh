#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in process-resources):
# - the sources in the build: src/main/java less the files named in build/excluded-sources.txt,
#   and the stand-ins in stubs/android, as a tree of links in target/sources that both compilers
#   read;
# - each AAR's classes on the class path (target/classes);
# - the resource table: src/main/res and every AAR's res/, linked by Debian's aapt against the
#   framework into target/res-apk/resources.ap_, with the ids that the committed R.java files name
#   (res/values/public.xml made from them), and R classes for the library packages that have none;
# - the stand-in of the scanner SDK's native core (stubs/native), built with the machine's gcc into
#   target/native, where the tests find it (java.library.path);
# - the file by which Robolectric finds that table and the manifest.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target

# Sources in the build
rm -rf $t/sources && mkdir -p $t/sources
python3 - <<'PY'
import fnmatch, os
lines = [l.strip() for l in open("build/excluded-sources.txt") if l.strip() and not l.startswith("#")]
pats = [l for l in lines if not l.startswith("!")]
keep = [l[1:] for l in lines if l.startswith("!")]  # "!path": in the build although a pattern names it
# the app's sources, then the stand-ins for Android libraries that can't be had (stubs/android)
for root in ("src/main/java", "stubs/android"):
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if root == "src/main/java" and f != "R.java" and any(fnmatch.fnmatch(rel, p) for p in pats) \
                    and not any(fnmatch.fnmatch(rel, k) for k in keep):
                continue
            dst = os.path.join("target/sources", rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(d, f)), dst)
PY

# AAR classes
mkdir -p $t/classes $t/aar
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt reads the older form of id items, knows no android:lStar and takes no new format for a
      # framework attribute
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E '/android:lStar/d; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  # Kotlin finds top-level functions through the module files
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true
done

# Resources
res=() pkgs=()
for d in $t/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && pkgs+=("$p")
done
rm -rf $t/app-res $t/gen $t/gen1 && mkdir -p $t/gen $t/gen1 $t/res-apk
cp -r src/main/res $t/app-res
assets=; [ -d src/main/assets ] && assets="-A src/main/assets"
link() { aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S $t/app-res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk $assets -J "$1" -F $t/res-apk/resources.ap_ --non-constant-id; }
# First pass: which resources the table holds; then the ids of the committed R classes for those.
link $t/gen1
python3 build/public-xml.py $t/gen1/R.java $t/app-res "${res[@]}" > $t/app-res/values/public.xml
link $t/gen
# Debian's aapt writes one R.java with no package folders: give each library package that has no
# committed R.java its copy, and the project's own libraries that came without one.
pkgs+=(com.galdebex.libs.distribution at.bravalia.anyline com.galdebex.libs.legal.core)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ -f "src/main/java/${p//.//}/R.java" ] && continue
  mkdir -p $t/gen/${p//.//}; sed "s/^package .*;/package $p;/" $t/gen/R.java > $t/gen/${p//.//}/R.java
done
javac -nowarn -d $t/classes $(find $t/gen -mindepth 2 -name '*.java')

# The scanner SDK's native core stand-in (stubs/native), for this machine's architecture, against
# the JNI headers of Java 17
jni=$(dirname "$(ls /usr/lib/jvm/*17*/include/jni.h ${JAVA_HOME:+$JAVA_HOME/include/jni.h} 2>/dev/null | head -1)")
mkdir -p $t/native
for lib in anylineCore:anyline_core opencv_java3_al:opencv_java3_al; do
  gcc -shared -fPIC -O2 -I"$jni" -I"$jni/linux" -o $t/native/lib${lib%%:*}.so stubs/native/${lib#*:}.c
done

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/res-apk/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talvora.app.swnb
P
