#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (classes into the class output, res/ for aapt),
# then makes R (app and library packages) and the packed resources for Robolectric with Debian's aapt.
set -euo pipefail
T=${1:-target}
cd "$(dirname "$0")/.."
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
T=$(realpath "$T")
res_args=(-S src/main/res)
packages=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$(realpath "$a")")
    fi
    if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
        (cd "$T/classes" && jar xf "$d/classes.jar") && touch "$d/.unpacked"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" --extra-packages "$extra"
