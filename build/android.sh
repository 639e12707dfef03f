#!/usr/bin/env bash
# Puts the classes of the AARs on the class paths (the test ones apart, so surefire scans only ours) and runs Debian's aapt:
# R for the app and each library, and the resource apk (with the assets) that Robolectric reads.
set -euo pipefail
target="$1"
res=(-S src/main/res)
packages=()
for scope in main test; do
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/aar-test-classes"
  mkdir -p "$classes"
  while IFS= read -r aar; do
    dir="${aar%.aar}"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # a library with no classes has an empty classes.jar (unzip's 11: nothing matched)
    unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done < <(find "$target/aars/$scope" -name '*.aar' | sort)
done
mkdir -p "$target/generated-sources/r" "$target/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_"
