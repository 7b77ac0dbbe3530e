#!/usr/bin/env bash
# Builds R (com.elmetor and the support libraries' packages) and the resource apk with Debian's aapt,
# over src/main/res plus the res/ of every exploded AAR, and writes the test_config.properties that
# Robolectric reads from the test class path.
# Arguments: the repository root, the app module's target folder, the folder of exploded AARs.
set -euo pipefail
root=$1; target=$2; aars=$3
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
packages=()
for aar in "$aars"/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
# The project's own com/elmetor/Manifest.java is the one built, not aapt's copy of it.
rm -f "$target/generated-sources/r/com/elmetor/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.elmetor
PROPS
