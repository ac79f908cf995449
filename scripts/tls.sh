#!/bin/bash
# A self-signed certificate for the local server's HTTPS host (the store page) and a trust store holding it.
#   tls.sh OUT_DIR PASSWORD
set -euo pipefail
out=$1; pass=$2
rm -rf "$out"; mkdir -p "$out"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=play.google.com" \
  -ext "SAN=dns:play.google.com,dns:www.wallpaper-api.example" -storetype PKCS12 -keystore "$out/server.p12" -storepass "$pass" -keypass "$pass" 2>/dev/null
keytool -exportcert -alias server -keystore "$out/server.p12" -storepass "$pass" -rfc -file "$out/server.crt" 2>/dev/null
keytool -importcert -noprompt -alias server -file "$out/server.crt" -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pass" 2>/dev/null
