#!/bin/sh
# Stand-in for the lottery web sites: starts server.py on 127.0.0.1:80 and :443 (needs root) for <folder>.
# Makes <outdir>/hosts (the hosts in <folder> -> 127.0.0.1, for -Djdk.net.hosts.file) and a self-signed
# certificate for those hosts, trusted by <outdir>/truststore.jks (password changeit).
# Usage: stubs/websites/start.sh <folder> [outdir, default /tmp/websites]
set -e
folder=$(cd "${1:?usage: start.sh <folder> [outdir]}" && pwd)
out=${2:-/tmp/websites}
mkdir -p "$out"
out=$(cd "$out" && pwd)

# a directory NAME.zip.d is served as NAME.zip holding its files
find "$folder" -type d -name '*.zip.d' | while read -r d; do
  rm -f "${d%.d}"
  (cd "$d" && python3 -m zipfile -c "${d%.d}" *)
done

hosts=$(cd "$folder" && ls -d */ | tr -d /)
{ echo "127.0.0.1 localhost $(hostname)"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$out/hosts"

san=$(for h in $hosts; do printf 'DNS:%s,' "$h"; done)
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=lottery web sites stand-in" \
  -addext "subjectAltName=${san%,}" -keyout "$out/key.pem" -out "$out/cert.pem" 2>/dev/null
rm -f "$out/truststore.jks"
keytool -importcert -noprompt -alias websites -file "$out/cert.pem" -keystore "$out/truststore.jks" \
  -storetype JKS -storepass changeit >/dev/null 2>&1

echo "Serving $folder for:" $hosts
echo "Start the program with:"
echo "  -J-Djdk.net.hosts.file=$out/hosts -J-Djavax.net.ssl.trustStore=$out/truststore.jks"
exec python3 "$(dirname "$0")/server.py" "$folder" "$out/cert.pem" "$out/key.pem"
