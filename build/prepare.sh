#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars
# (classes onto the class path, res to aapt), makes R with Debian's aapt, and builds the native stand-ins.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-aars $T/jni
res_args=() ; pkgs=(stark.common.core com.valtaza.picselect com.valtaza.more)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'res/*' 'libs/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    if [ -d "$dir/res/values" ]; then   # Debian's aapt rejects <id name="x"/>
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
    fi
  fi
  if [[ $name == monitor-* ]]; then cp "$dir/classes.jar" $T/test-aars/monitor.jar; continue; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x "META-INF/*" -d $T/classes 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x "META-INF/*" -d $T/classes 2>/dev/null || true; done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets -I $FW -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# native stand-ins (stubs/jni/<name>.c -> target/jni/lib<name>.so)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in stubs/jni/*.c; do
  [ -f "$c" ] || continue
  n=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o $T/jni/lib$n.so "$c" -lm
done
