#!/usr/bin/env bash
# Copies the sources the build compiles into $TARGET/app-src, and the tests it runs into
# $TARGET/app-test-src (kotlinc and javac read them from there).
# What is compiled is named in tools/sources/*.list: one path a line (a file or a folder, relative to
# the project root); a line "!path" leaves that file or folder out; "#" starts a comment.
# PARTS (comma-separated list names, e.g. "start,room") limits the build to those lists; empty = all.
set -euo pipefail
: "${TARGET:?}" "${BASEDIR:?}"
PARTS="${PARTS:-}"
OUT="$TARGET/app-src"; TESTS="$TARGET/app-test-src"; rm -rf "$OUT" "$TESTS"; mkdir -p "$OUT" "$TESTS"
cd "$BASEDIR"
lists=()
if [ -n "$PARTS" ]; then
  IFS=',' read -ra names <<< "$PARTS"; for n in "${names[@]}"; do lists+=("tools/sources/$n.list"); done
else
  lists=(tools/sources/*.list)
fi
inc=(); exc=()
while read -r line; do
  line="${line%%#*}"; line="$(echo "$line" | xargs)"; [ -n "$line" ] || continue
  if [ "${line#!}" != "$line" ]; then exc+=("${line#!}"); else inc+=("$line"); fi
done < <(cat "${lists[@]}")
[ "${#inc[@]}" -gt 0 ] || exit 0
find "${inc[@]}" -type f \( -name '*.java' -o -name '*.kt' \) | sort -u | while read -r f; do
  skip=0
  for e in "${exc[@]+"${exc[@]}"}"; do case "$f" in "$e"|"$e"/*) skip=1; break;; esac; done
  [ "$skip" = 1 ] && continue
  case "$f" in src/test/*) to="$TESTS";; *) to="$OUT";; esac
  mkdir -p "$to/$(dirname "$f")"; cp "$f" "$to/$f"
done
