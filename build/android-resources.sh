#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root. Unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), links the app's and the libraries' resources with Debian's aapt into R.java
# and the resource apk that Robolectric reads through test_config.properties, and makes the
# stand-in server's certificate, trust store and hosts file.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/stub-server"

res=(-S src/main/res)
pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -q -o "$a" -d "$d"
  # expandablerecyclerview's classes are rewritten to AndroidX by the jarjar step in pom.xml.
  if [ -f "$d/classes.jar" ] && [[ "$d" != *expandablerecyclerview* ]]; then
    unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # This aapt rejects <id name="x"/>; <item type="id" name="x"/> says the same.
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g'
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=de.talretor.erf
PROPS

# The content API's hosts resolve to this machine, and its self-signed certificate is trusted,
# only through these files (given to the JVM as -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore).
S="$T/stub-server"
hosts="api.videoportal.example api.broadcaster.example api.media.example api.tvapp.example"
echo "127.0.0.1 localhost $hosts" > "$S/hosts"
if [ ! -f "$S/server.p12" ]; then
  san=$(for h in $hosts localhost; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.videoportal.example \
    -ext "SAN=${san%,}" -keystore "$S/server.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$S/server.p12" -storepass changeit -file "$S/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$S/stub.cer" -keystore "$S/truststore.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
