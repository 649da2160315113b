#!/usr/bin/env bash
# Unpacks every AAR that Maven copied into target/aar: its classes go into target/classes (javac
# finds them in its output folder), its res/ goes to aapt. Then Debian's aapt compiles src/main/res
# with the libraries' resources into the R classes and the resource package that Robolectric reads
# through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$gen"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
        # aapt 10 reads no <id name=".."/> tag in values files
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -print0 |
                xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        fi
        touch "$dir/.done"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

# SmartRefreshLayout's classes still name the support library: rewrite them to androidx
[ -d "$target/classes/com/scwang" ] && python3 "$base/build/jetify.py" "$target/classes/com/scwang"

# the WeChat SDK's classes say Java 7 but carry no stack map frames: let the old verifier take them
[ -d "$target/classes/com/tencent/mm" ] && python3 "$base/build/classversion.py" "$target/classes/com/tencent/mm"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$gen" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.br.rj
EOF

# the next build copies the current set again, so a changed version leaves no stale AAR behind
rm -rf "$target/aar"
