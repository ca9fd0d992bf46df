#!/usr/bin/env bash
# Builds R.java for the app and for every library package, and the resource apk (.ap_) that
# Robolectric reads, with Debian's aapt against the framework's API-29 resources.
# The app's res comes first, then the libraries' (dependents before what they depend on, so
# androidx core comes last); the old support libraries bring classes only, as their res clashes.
set -e
base=$1; out=$2
mkdir -p "$out/generated-sources/r"
res=(-S "$base/src/main/res")
pkgs=()
first="com.google.android.material.material androidx.appcompat.appcompat androidx.appcompat.appcompat-resources"
last="androidx.core.core"
ordered=()
for n in $first; do ordered+=("$out/aar/main/$n"); done
for d in "$out"/aar/main/*/; do
  d=${d%/}; n=$(basename "$d")
  case " $first $last " in *" $n "*) continue;; esac
  ordered+=("$d")
done
ordered+=("$out/aar/main/$last")
for d in "${ordered[@]}"; do
  [ -d "$d" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  case $(basename "$d") in com.android.support.*) continue;; esac
  res+=(-S "$d/res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
cmd=(aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml"
  -I /usr/share/android-framework-res/framework-res.apk -A "$base/src/main/assets"
  "${res[@]}" --extra-packages "$extra")
echo "${cmd[@]} -J <dir> -F <file>" > "$out/aapt-cmd.txt"
"${cmd[@]}" -J "$out/generated-sources/r" -F "$out/resources.ap_"
