#!/usr/bin/env bash
# Run by the build: unpacks the AARs that Maven copied to target/aar, puts their classes into
# target/classes, and links their res/ with the app's into target/app.apk and R (target/r).
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects the <id name="x"/> shorthand
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res+=(-S "$dir/res")
    fi
done
mkdir -p r
rm -f app.apk
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J r -F app.apk
[ -f app.apk ]
