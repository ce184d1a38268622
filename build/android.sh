#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the androidx AARs (classes into target/classes,
# res for aapt), packages the manifest, res and assets with Debian's aapt into target/resources.ap_
# with the R classes, and builds the MLFunc native stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/native
res_args=(); pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
gcc -shared -fPIC -o $T/native/libMLFunc.so stubs/native/MLFunc.c
# Key of the SDK server stand-in (localhost), and the trust store the test and start JVMs use.
if [ ! -f $T/truststore.p12 ]; then
  keytool -genkeypair -noprompt -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore $T/localhost.p12 -storepass changeit
  keytool -exportcert -noprompt -alias localhost -keystore $T/localhost.p12 -storepass changeit -file $T/localhost.cer
  keytool -importcert -noprompt -alias localhost -file $T/localhost.cer -storetype PKCS12 \
    -keystore $T/truststore.p12 -storepass changeit
fi
