#!/usr/bin/env bash
# Helpers' quick compile check (not part of the Maven build): makes R into a private folder and
# compiles every source with javac; prints the errors of the files whose path matches any of the
# given patterns (all errors when none is given), then the total count.
cd "$(dirname "$0")/.."
tmp=$(mktemp -d /tmp/check.XXXX)
if [ ! -s target/cp.txt ]; then
    mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.all >/dev/null 2>&1
    tr ':' '\n' < target/cp.all | grep -v '\.aar$' | paste -sd: > target/cp.txt
fi
R_OUT=$tmp/r AP_OUT=$tmp/res.ap_ bash build/prepare.sh > $tmp/aapt.log 2>&1 || { grep -v caution $tmp/aapt.log | head -40; echo "AAPT FAILED"; }
find src/main/java stubs $tmp/r -name '*.java' 2>/dev/null > $tmp/files
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d $tmp/out -cp "$(cat target/cp.txt):target/classes" @$tmp/files > $tmp/javac.log 2>&1
if [ $# -gt 0 ]; then
    pat=$(printf '%s|' "$@"); pat=${pat%|}
    awk -v pat="$pat" '/^[^ ].*\.java:[0-9]+: (error|warning)/ {show = ($0 ~ pat)} show' $tmp/javac.log
else
    cat $tmp/javac.log
fi
echo "errors in all files: $(grep -c ': error:' $tmp/javac.log)"
rm -rf $tmp
