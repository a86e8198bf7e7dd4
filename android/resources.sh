#!/usr/bin/env bash
# Android resources without the Android SDK, for Robolectric tests:
# Debian's aapt2 (Android 10, any architecture) linking against Debian's framework-res.apk (API 29).
#
# usage: android/resources.sh BASEDIR TARGET_DIR APP_PACKAGE
# reads   TARGET_DIR/android/aars-main.txt, aars-test.txt: the AAR files, ':'-separated, in pom
#         order (dependencies before their users), written by maven-dependency-plugin
# writes  TARGET_DIR/classes, TARGET_DIR/test-classes: the classes of every AAR (classes.jar, libs/)
#         TARGET_DIR/generated-sources/r: R.java of the app and of every library that has an R.txt
#         TARGET_DIR/android/resources.ap_: the linked resources + assets that Robolectric loads
set -euo pipefail
base=$1 target=$2 pkg=$3
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
work=$target/android
gen=$target/generated-sources/r
stamp=$work/resources.stamp

# Up to date? (nothing newer than the last run: AAR lists, app resources, manifest, this script)
if [ -f "$stamp" ] && [ -f "$work/resources.ap_" ] && [ -z "$(find "$work"/aars-*.txt \
    "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$0" \
    -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  echo "android: resources up to date"
  exit 0
fi
rm -rf "$work/aar" "$gen" "$stamp"
mkdir -p "$work/aar" "$gen" "$target/classes" "$target/test-classes"

# aapt2 10 predates <macro> (material >= 1.6): put each macro's text where it is used, drop it.
inline_macros() {
  grep -qs '<macro ' "$1"/values*/*.xml || return 0
  perl -e '
    my ($res, %m) = @ARGV;
    for my $f (glob "$res/values*/*.xml") {
      open my $h, "<", $f or die; local $/; my $t = <$h>;
      $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
    }
    for my $f (glob "$res/*/*.xml") {
      open my $h, "<", $f or die; local $/; my $t = <$h>; close $h; my $o = $t;
      $t =~ s{^\s*<macro name="[^"]+">[^<]*</macro>[ \t]*\n}{}mg;
      $t =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "$f: unknown macro $1\n"}ge;
      if ($t ne $o) { open $h, ">", $f or die; print $h $t; }
    }' "$1"
}

flats=() extra=() assets=()
n=0
unpack() { # $1: list of AARs, $2: where their classes go
  [ -s "$1" ] || return 0
  local aar d lib sdk
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n + 1))
    d=$work/aar/$(printf '%03d' $n)-$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for lib in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$lib" ]; then unzip -qo "$lib" -d "$2"; fi
    done
    if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
    # the Android API compiled against here is android-all 35: warn about libraries that need more
    sdk=$(sed -n 's/^minCompileSdk=//p' "$d/META-INF/com/android/build/gradle/aar-metadata.properties" 2>/dev/null || true)
    if [ -n "$sdk" ] && [ "$sdk" -gt "${COMPILE_SDK:-35}" ]; then
      echo "android: WARNING $(basename "$aar") wants compileSdk $sdk (> ${COMPILE_SDK:-35})" >&2
    fi
    # a library whose R.txt lists symbols has code that reads its own R class
    if [ -s "$d/R.txt" ]; then
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    fi
    if [ -z "$(ls -A "$d/res" 2>/dev/null)" ]; then continue; fi
    # What needs API 30+ framework resources cannot link against API 29:
    # - drop -v31 and higher variants (material's dynamic colours use @android:color/system_*);
    # - core's styleable ColorStateListItem lists android:lStar (API 31): turn it into a private
    #   attr with the same R field name, ColorStateListItem_android_lStar, which core's code reads.
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep \
      -regex '.*-v(3[1-9]|[4-9][0-9])' -exec rm -rf {} +
    grep -rlZ '<attr name="android:lStar"/>' "$d/res" | xargs -0r sed -i \
      's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' || true
    inline_macros "$d/res"
    "$AAPT2" compile --dir "$d/res" -o "$d.flat.zip"
    flats+=(-R "$d.flat.zip")
  done
}
unpack "$work/aars-main.txt" "$target/classes"
unpack "$work/aars-test.txt" "$target/test-classes"

if [ -d "$base/src/main/res" ]; then
  "$AAPT2" compile --dir "$base/src/main/res" -o "$work/app.flat.zip"
  flats+=(-R "$work/app.flat.zip")
fi
if [ -d "$base/src/main/assets" ]; then assets+=(-A "$base/src/main/assets"); fi

# Every input is an overlay (-R): a later one overrides an earlier one, as in AGP's merge
# (libraries in dependency order, then the app), and same-named <declare-styleable>s merge.
extra_pkgs=$(printf '%s\n' "${extra[@]}" | grep -vx -e "$pkg" -e '' | sort -u | paste -sd: - || true)
"$AAPT2" link -o "$work/resources.ap_" -I "$FRAMEWORK" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${flats[@]}" "${assets[@]}" \
  --java "$gen" --custom-package "$pkg" ${extra_pkgs:+--extra-packages "$extra_pkgs"}
touch "$stamp"
echo "android: linked $work/resources.ap_; R classes for $pkg and" \
  "$(tr ':' '\n' <<<"$extra_pkgs" | grep -c . || true) libraries"
