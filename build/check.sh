#!/usr/bin/env bash
# Developers' check, outside the Maven build: compiles the files in the build (those of
# src/main/java that not-in-build.txt does not list), stubs/ and the files named on the command line (paths under src/main/java, or @LIST with one
# path a line) with kotlinc and javac into a folder of its own, and prints the errors. It lets a
# set of files be tried before it leaves not-in-build.txt. Needs one `mvn generate-sources` first.
#   build/check.sh [-o OUTDIR] FILE... | @LIST
set -u
cd "$(dirname "$0")/.."
out=$(mktemp -d /tmp/check.XXXXXX)
if [ "${1:-}" = "-o" ]; then out=$2; shift 2; fi
m2=${M2_REPO:-$HOME/.m2/repository}
kc=$m2/org/jetbrains/kotlin
compiler=$kc/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$kc/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$kc/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$kc/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$kc/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
[ -f target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
cp=target/classes:$(cat target/classpath.txt)
files=()
for a in "$@"; do
  if [[ $a == @* ]]; then while read -r f; do [ -n "$f" ] && files+=("src/main/java/$f"); done < "${a#@}"
  else files+=("src/main/java/${a#src/main/java/}"); fi
done
inbuild=$(mktemp)
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | comm -23 - <(grep -v '^#' "${NIB:-not-in-build.txt}" | sort) | sed 's#^#src/main/java/#' > "$inbuild"
while read -r f; do files+=("$f"); done < "$inbuild"
mapfile -t files < <(printf '%s\n' "${files[@]}" | grep . | sort -u)
# stubs/ files take part unless not-in-build.txt lists them (as stubs/...) while they are worked on.
mapfile -t stubfiles < <(find stubs -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - <(grep '^stubs/' "${NIB:-not-in-build.txt}" | sort))
srcs=("${stubfiles[@]}" "${files[@]}")
mkdir -p "$out/classes"
# At most three compiles at once on this machine: wait in line (fd 8), then for a free slot (fd 9).
exec 8>/tmp/check-queue.lock; flock 8
exec 9>/dev/null
while :; do
  for slot in 1 2 3; do exec 9>"/tmp/check-slot-$slot.lock"; flock -n 9 && break 2; done
  sleep 2
done
exec 8>&-
java -Xmx${CHECK_HEAP:-6g} -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -nowarn \
  -Xplugin=target/aapt/compose-compiler-plugin.jar \
  -cp "$cp" -d "$out/classes" "${srcs[@]}" 2>&1 | grep -v '^warning:' > "$out/kotlin.log"
if grep -q 'error:' "$out/kotlin.log"; then cat "$out/kotlin.log"; echo "kotlin errors: $(grep -c 'error:' "$out/kotlin.log") (log: $out/kotlin.log)"; exit 1; fi
printf '%s\n' "${stubfiles[@]}" | grep '\.java$' > "$out/java.txt"
for f in "${files[@]}"; do [[ $f == *.java ]] && echo "$f" >> "$out/java.txt"; done
if [ -s "$out/java.txt" ]; then
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -J-Xmx4g -cp "$out/classes:$cp" -d "$out/classes" @"$out/java.txt" > "$out/javac.log" 2>&1 \
    || { grep -E 'error:|^[0-9]+ error' "$out/javac.log"; echo "javac errors (log: $out/javac.log)"; exit 1; }
fi
echo "compiles: ${#files[@]} files with stubs/ (output $out)"
