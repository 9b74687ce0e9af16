#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes or target/test-classes, res/ dirs for
# aapt) and runs Debian's aapt once to make R for the app and each library package, plus the
# binary resources apk that Robolectric reads. Called by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
sum=$( { cat $T/aar-main.txt $T/aar-test.txt; find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -exec md5sum {} +; } | md5sum | cut -d' ' -f1)
[ -f $T/aar.sum ] && [ "$(cat $T/aar.sum)" = "$sum" ] && [ -f $T/resources.ap_ ] && exit 0

rm -rf $T/aar $GEN; mkdir -p $T/aar $GEN $T/classes $T/test-classes
unpack() {  # $1 = aar, $2 = classes dir; prints "resdir package" for aars with resources
  local aar=$1 out=$2 d
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ -d "$d/res" ] || return 0
  if [ -s "$d/R.txt" ]; then
    echo "$d/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  else
    echo "$d/res -"
  fi
}
main=$(cat $T/aar-main.txt; echo)
res=(); pkgs=()
for aar in ${main//:/ }; do
  while read -r r p; do res+=(-S "$r"); [ "$p" != - ] && pkgs+=("$p"); done < <(unpack "$aar" $T/classes)
done
testaars=$(cat $T/aar-test.txt; echo)
for aar in ${testaars//:/ }; do
  case ":$main:" in *":$aar:"*) continue;; esac
  unpack "$aar" $T/test-classes > /dev/null
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -J $GEN \
  --custom-package com.lanmenia.zender.shareit --extra-packages "$extra" \
  -S src/main/res "${res[@]}" -A src/main/assets -F $T/resources.ap_
echo "$sum" > $T/aar.sum
