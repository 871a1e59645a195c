#!/bin/bash
# Builds the asset databases from src/main/sql/books.sql and the SQL in src/main/sql/<db>/*.sql (the whole database goes into piece 1,
# the other pieces stay empty: mkoi joins them in order), then R.java and the resource package with aapt.
set -e
shopt -s nullglob
assets=target/assets
rm -rf "$assets" target/generated-sources/r
mkdir -p "$assets" target/generated-sources/r
cp -r src/main/assets/. "$assets"
for spec in bible:16 abible:31; do
  name=${spec%:*}
  : > "$assets/${name}1.db"
  cat src/main/sql/books.sql src/main/sql/$name/*.sql | sqlite3 "$assets/${name}1.db"
  for i in $(seq 2 ${spec#*:}); do : > "$assets/$name$i.db"; done
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -A "$assets" -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
