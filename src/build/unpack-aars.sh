#!/usr/bin/env bash
# Unpacks each .aar copied by maven-dependency-plugin into <aardir>/<name>/, puts its classes
# into <classes> (so javac, kotlinc and surefire see them), makes sure it has a res/ folder, and
# rewrites the aapt2-era resource syntax that Debian's aapt (v1) does not read.
set -e
aardir=$1; classes=$2
mkdir -p "$classes"
for aar in "$aardir"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true; done
  mkdir -p "$dir/res"
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
done
