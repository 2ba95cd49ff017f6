package com.duowan.makefriends.lab.dialog
