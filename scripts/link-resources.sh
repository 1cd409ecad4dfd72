#!/usr/bin/env bash
# Maven's generate-sources step: puts the AARs' classes on the class path and links the app's and
# the AARs' resources with Debian's aapt into R.java and the resource apk that Robolectric reads.
set -euo pipefail
out=$1
app=$(cd "$(dirname "$0")/.." && pwd)/src/main
work=$out/aar-unpacked
rm -rf "$work" "$out/generated-sources/r"
mkdir -p "$work" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

unpack() { # aar, folder its classes go to
    local name dir
    name=$(basename "$1" .aar)
    dir=$work/$name
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ "$2" = "$out/classes" ]; then
        # aapt1 takes no aapt2-only forms: bare <id>, format= on android: attrs, forward @id/ refs.
        find "$dir/res" -name '*.xml' -exec perl -0pi -e '
            s/<id name=/<item type="id" name=/g;
            s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
            s/<attr format="[^"]*" (name="android:)/<attr $1/g;
            s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};
        ' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

res_args=()
packages=()
for aar in "$out"/aars/main/*.aar; do
    unpack "$aar" "$out/classes"
done
for aar in "$out"/aars/test/*.aar; do
    [ -f "$out/aars/main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$app/AndroidManifest.xml" -S "$app/res" "${res_args[@]}" -A "$app/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
